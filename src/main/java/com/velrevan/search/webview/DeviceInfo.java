package com.velrevan.search.webview;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

/**
 * The device details that the web pages' device_details object reports (build fields and the IMEI).
 */
public class DeviceInfo {

    private final Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    public String getDevice() {
        return Build.DEVICE;
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getBuildVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public String getProduct() {
        return Build.PRODUCT;
    }

    public String getBuildUser() {
        return Build.USER;
    }

    public String getSerial() {
        return Build.SERIAL;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The IMEI, or "unknown" without the phone-state permission or when the system withholds it.
     */
    public String getImei() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "unknown";
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = telephonyManager.getDeviceId();
            return imei != null ? imei : "unknown";
        } catch (SecurityException e) {
            return "unknown";
        }
    }
}
