package com.velrevan.utility;

import android.os.Build;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLEncoder;

public class Constants {
    public static boolean loggingEnabled = false;
    public static boolean analyticsEnabled = true;
    public static int maxRetryCount = 10;

    public static String logTag = "JDGeocode";
    public static String appName = "JDGeocode";
    public static String baseUrl = "http://geocode.example/geocode";

    public static float maxImageWidth = 750.0f;
    public static float maxImageHeight = 750.0f;

    public static String capturePhotoPage = "capture_photo.html";
    public static String appLoadPage = "app_load.html";
    public static String indexPage = "indexParsley.html";
    public static String galleryFolder = "/JDGeocode";

    /**
     * Session state shared across the app; each field stays null until other code assigns it.
     */
    public static String userId = null;
    public static String userName = null;
    public static String phoneNumber = null;
    public static String searchQuery = null;
    public static String cityName = null;

    public static String latitudeText = null;
    public static String longitudeText = null;
    public static String addressText = null;
    public static String photoPath = null;
    public static String imagePath = null;

    public static String sourceName = null;
    public static String pendingMessage = null;

    public static String locationFetchErrorMessage = "Failed to fetch location info. Pls try following options 1] Try again OR 2] Switch Off your Wifi and use mobile network only OR 3] Restart the phone";
    public static String captureErrorMessage = "Sorry, Error in capturing image, please try again!!! ";
    public static String noGeocodeErrorMessage = "Photo you picked does not contain Location Info, Choose a photo with geocode or capture image with camera ";
    public static String gpsDisabledMessage = "GPS is disabled in your device. To use this app you have to enable it!!";
    public static String exitConfirmMessage = "Do you really want to exit? !!";
    public static String gpsSettingsMessage = "Goto Settings Page To Enable GPS";
    public static String networkErrorMessage = "Please Check internet connection!!";
    public static String genericErrorMessage = "oops there is some problem!!!!";

    public static String savedPhotoMessage = "Kindly check your internet connection. Your photo is saved in Gallery JDGeocode folder";


    public static String emptyText = "";


    public static String[] problematicDevices = {"micromax", "lge lg"};
    public enum PhotoSource {
        CAMERA, GALLERY;
    }


    // Reports the device details and stack trace to the error logging endpoint
    public static void logError(Throwable error) {
        try {
            RequestTask task = new RequestTask();
            StringWriter strWriter = new StringWriter();
            writeStackTrace(error, strWriter);
            String detail = Build.MANUFACTURER + ":" + Build.MODEL + ":" + Build.VERSION.RELEASE + ":" + Build.VERSION.SDK + ":" + strWriter.toString();
            String encodedDetail = URLEncoder.encode(detail, "UTF-8");
            String url = baseUrl + "/web/reseller_api.php?action=logerror&details=" + encodedDetail;
            task.execute(url);
        } catch (Exception e) {

        }
    }

    /**
     * Writes every throwable in the cause chain with all its frames, putting a "Caused by:"
     * separator only between entries, never after the last one.
     */
    private static void writeStackTrace(Throwable throwable, StringWriter strWriter) {

        PrintWriter printWriter = null;
        try {
            printWriter = new PrintWriter(strWriter);
            while (throwable != null) {
                printWriter.println(throwable);
                StackTraceElement[] trace = throwable.getStackTrace();
                for (int i = 0; i < trace.length; i++) {
                    printWriter.println("\tat " + trace[i]);
                }
                throwable = throwable.getCause();
                if (throwable != null) {
                    printWriter.println("Caused by:\r\n");
                }
            }
        } catch (Exception e) {
        } finally {
            if (printWriter != null) {
                // Closing the PrintWriter also closes the StringWriter, which has no effect; its
                // text is still readable afterwards.
                printWriter.close();
            }
        }
    }
}
