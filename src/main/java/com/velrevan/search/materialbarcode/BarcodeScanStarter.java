/*
 * Launches the barcode scanner screen on behalf of a host builder and sends the scan result back
 * to a caller. Each start method gets the host's activity and checks camera permission. If
 * permission is missing it only asks for it. Otherwise it registers this starter on the VectorApp
 * instance and starts MaterialBarcodeScannerActivity with extras that pick the scan mode. A result
 * arrives later through handleResult, which calls the callback from setResultCallback and then
 * tells the host the scan is finished.
 */
package com.velrevan.search.materialbarcode;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.vision.barcode.Barcode;
import com.velrevan.search.VectorApp;
import com.velrevan.search.jdmart.JdmartMainActivity;

public class BarcodeScanStarter
{
    /**
     * Request code passed to requestPermissions; Android returns the user's answer to the host
     * activity's onRequestPermissionsResult under this code.
     */
    private static final int RC_HANDLE_CAMERA_PERM = 2;

    protected final BarcodeScanBuilder host;
    /**
     * Must be set through setResultCallback before a result arrives, because handleResult calls it
     * without a null check and would throw NullPointerException.
     */
    private ResultCallback2 resultCallback;

    public BarcodeScanStarter(@NonNull BarcodeScanBuilder host)
    {
        this.host = host;
    }

    private void requestCameraPermission()
    {
        final String[] permissions = new String[]{ Manifest.permission.CAMERA };

        // Asks only when Android reports that no rationale is needed; when a rationale should be
        // shown, the method returns without prompting and no scan starts.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(getHost().getActivity(), Manifest.permission.CAMERA))
        {
            ActivityCompat.requestPermissions(getHost().getActivity(), permissions, RC_HANDLE_CAMERA_PERM);
        }
    }

    public BarcodeScanBuilder getHost()
    {
        return host;
    }

    public void handleResult(Barcode barcode, BarcodeResult rawResult)
    {
        // The callback runs before onScanFinished, so the host hears about the finish only after
        // the result is delivered; an exception thrown by the callback skips onScanFinished.
        resultCallback.onResult(barcode, rawResult);
        getHost().onScanFinished();
    }

    public void setResultCallback(ResultCallback2 resultCallback)
    {
        this.resultCallback = resultCallback;
    }

    public void startScan(boolean isShop)
    {
        Activity context = getHost().getActivity();
        // The host may return a null activity, so every start method fails at once with a
        // RuntimeException rather than building an Intent on a null context.
        if (context == null)
        {
            throw new RuntimeException("Could not start scan: Activity reference lost (please rebuild the MaterialBarcodeScanner before calling startScan)");
        }

        // Without the permission the method only issues the request and returns. It does not start
        // the scan once the user grants it, so the caller has to call a start method again.
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
        {
            requestCameraPermission();
        }
        else
        {
            // Registration comes before startActivity, so this starter is already stored on the
            // application object by the time the scanner activity is created.
            VectorApp.getInstance().setBarcodeScanner(this);

            final Intent intent = new Intent(context, MaterialBarcodeScannerActivity.class);
            // The "isshop" extra is added only when true; otherwise it is absent rather than
            // false.
            if (isShop)
                intent.putExtra("isshop", true);
            context.startActivity(intent);
        }
    }

    public void startScanWithType(boolean isShop, int type)
    {
        Activity context = getHost().getActivity();
        if (context == null)
        {
            throw new RuntimeException("Could not start scan: Activity reference lost (please rebuild the MaterialBarcodeScanner before calling startScan)");
        }

        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
        {
            requestCameraPermission();
        }
        else
        {
            VectorApp.getInstance().setBarcodeScanner(this);

            final Intent intent = new Intent(context, MaterialBarcodeScannerActivity.class);
            if (isShop)
                intent.putExtra("isshop", true);
            // The type value is passed as an int extra unchanged, with no range check here.
            intent.putExtra("type", type);
            context.startActivity(intent);
        }
    }

    /** A plain scan whose screen offers picking an image of the given type (1 or 2). */
    public void startScan(int type)
    {
        startScanWithType(false, type);
    }

    public void startScan(boolean isShop, int type)
    {
        startScanWithType(isShop, type);
    }

    public void start(int type)
    {
        startScanWithType(false, type);
    }

    public void startJdpayScan(int type)
    {
        Activity context = getHost().getActivity();
        if (context == null)
        {
            throw new RuntimeException("Could not start scan: Activity reference lost (please rebuild the MaterialBarcodeScanner before calling startScan)");
        }

        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
        {
            requestCameraPermission();
        }
        else
        {
            VectorApp.getInstance().setBarcodeScanner(this);

            final Intent intent = new Intent(context, MaterialBarcodeScannerActivity.class);
            // The jdpay flag is always set and "isshop" is never added in this mode.
            intent.putExtra("jdpay", true);
            intent.putExtra("type", type);
            context.startActivity(intent);
        }
    }

    public void startJdmartScan(int type)
    {
        Activity context = getHost().getActivity();
        if (context == null)
        {
            throw new RuntimeException("Could not start scan: Activity reference lost (please rebuild the MaterialBarcodeScanner before calling startScan)");
        }

        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
        {
            requestCameraPermission();
        }
        else
        {
            VectorApp.getInstance().setBarcodeScanner(this);

            final Intent intent = new Intent(context, MaterialBarcodeScannerActivity.class);
            intent.putExtra("jdmart", true);
            intent.putExtra("type", type);
            // Unlike the plain and jdpay starts, this uses startActivityForResult with
            // JdmartMainActivity.requestCodeSearch, so the calling activity also gets an
            // onActivityResult under that code.
            context.startActivityForResult(intent, JdmartMainActivity.requestCodeSearch);
        }
    }


    public void startMarketplaceScan(int type)
    {
        Activity context = getHost().getActivity();
        if (context == null)
        {
            throw new RuntimeException("Could not start scan: Activity reference lost (please rebuild the MaterialBarcodeScanner before calling startScan)");
        }

        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
        {
            requestCameraPermission();
        }
        else
        {
            VectorApp.getInstance().setBarcodeScanner(this);

            final Intent intent = new Intent(context, MaterialBarcodeScannerActivity.class);
            intent.putExtra("marketplace", true);
            intent.putExtra("type", type);
            // Uses the same request code as startJdmartScan, so the two modes cannot be told apart
            // by request code alone; only the "marketplace" and "jdmart" extras differ.
            context.startActivityForResult(intent, JdmartMainActivity.requestCodeSearch);
        }
    }

    /**
     * Receives both the decoded Barcode and the BarcodeResult for the same scan.
     */
    public interface ResultCallback2
    {
        void onResult(Barcode barcode, BarcodeResult rawResult);
    }

    /** The same callback under the name the web view's scanners use. */
    public interface OnResultListener extends ResultCallback2
    {
    }

}
