package com.velrevan.search.homepage;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import androidx.core.app.NotificationCompat;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.e;
import com.google.android.gms.location.j_2;
import com.velrevan.search.VectorApp;
import com.velrevan.search.filters.FilterPageFragment;
import com.velrevan.search.justdialconatctdatabse.BackupDbInitializer;
import com.velrevan.search.justdialconatctdatabse.ContactListRepository;
import com.velrevan.search.justdialconatctdatabse.NotificationSettingRepository;
import com.velrevan.search.model.ImageItem;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.social.NotificationDummyActivity;
import com.velrevan.search.social.SocialCommentActivity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Builds notification tap intents and holds shared action and event names; the constructor is
 * private and does nothing.
 */
public class Analytics implements ResultCallback2, ResponseCallback {
    public static String LIKE_ACTION = "like";
    public static String COMMENT_ACTION = "comment";
    public static String shareType = "share";
    public static String LIKE_TYPE = "like";
    public static String FOLLOW_UNFOLLOW_ACTION = "followunfollow";
    public static String CLICK_EVENT = "click";
    public static String VIDEO_SEEN_EVENT = "videoseen";

    public static String LL_KEY = "ll";
    public static String LI_KEY = "li";


    public static int pageFlag = 1;

    private static Analytics instance = null;

    public static boolean blocked = false;
    public static int counter = 0;
    public static String VIDEO_TYPE_VID = "VID";
    private static Bitmap iconBitmap = null;

    private Dialog dialog;

    private ContactListRepository contactDatabase = null;

    private BackupDbInitializer contactDatabase2 = null;
    private NotificationSettingRepository contactDatabase3 = null;
    private ContactListRepository contactRepository = null;

    public Map<String, Long> newsSeenMap = new HashMap<>();
    private FilterPageFragment filterFragment;
    private String countryCode;
    private String lastSearchKey = "";
    private String currentTag = "";
    private String currentLabel = "";

    Activity activity;
    j_2 locationHandler;
    LocationRequest locationRequest;
    private e locationClient;

    String[] sourcePrefixes = {"DT-", "RSL-", "INL-", "IE-", "map-", "sh-", "nflw-RSL-", "nflw-DT-", "nflw-sh-"};
    String channelId = "my_channel_01";
    private String defaultChannelId = "my_channel_01";
    private String channelId37 = "my_channel_37";
    private String channelId38 = "my_channel_38";
    private String channelId39 = "my_channel_39";
    private String channelId03 = "my_channel_03";
    private String channelId29 = "my_channel_29";

    /**
     * Any failure is only logged, so the builder is left without a content intent.
     */
    private void setVideoContentIntent(String vid, String vName, NotificationCompat.Builder mBuilder, String uri, String heading, Map<String, String> data) {
        try {
            Intent intent = new Intent(VectorApp.getInstance(), NotificationDummyActivity.class);
            // CLEAR_TASK only works together with NEW_TASK, and NEW_TASK is also needed to start
            // an activity from the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("vid", vid);
            intent.putExtra("uri", uri);
            intent.putExtra("heading", heading);
            intent.putExtra("vName", vName);
            intent.putExtra("heading", heading);
            intent.putExtra("frmnotif", true);
            if (data != null) {
                try {
                    // A null label is skipped, so no "notif_label" extra is added.
                    if (data.containsKey("notif_label") && data.get("notif_label") != null) {
                        intent.putExtra("notif_label", data.get("notif_label"));
                    }
                }catch (Exception e){}
            }

            // A distinct request code keeps this PendingIntent from matching an earlier one with
            // other extras. FLAG_ONE_SHOT lets it fire only once.
            PendingIntent pendingIntent = PendingIntent.getActivity(VectorApp.getInstance(), randomRequestCode(), intent, PendingIntent.FLAG_ONE_SHOT);
            mBuilder.setContentIntent(pendingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Returns a random value in [min, max]; 7 when the range is empty, 4 on failure.
    public static int randomInRange(int min, int max) {
        // A one-value range such as min == max == 3 also counts as empty and yields 7, not 3.
        if (min >= max) {
            return 7;
        }
        int x;
        try {
            Random rand = new Random();
            // For min=2 and max=5, nextInt(4) gives 0..3, so the result is 2..5. If max - min + 1
            // overflows (min = Integer.MIN_VALUE, max = 0), nextInt gets a negative bound, throws,
            // and the method returns 4.
            x = rand.nextInt((max - min) + 1) + min;
        }catch (Exception e){
            return 4;
        }
        return x;
    }

    private void setReviewContentIntent(NotificationCompat.Builder mBuilder, Map<String, String> data,String heading){
        try {
            Intent intent = new Intent(VectorApp.getInstance(), SocialCommentActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // A null data map throws here, is caught and logged, and no content intent is set.
            intent.putExtra("review_id", data.get("revid"));
            intent.putExtra("internal_review_id", data.get("revid"));
            intent.putExtra("showKeyboard", false);
            intent.putExtra("no_element_present", true);
            intent.putExtra("frmnotification", true);
            intent.putExtra("heading",heading);
            intent.putExtra("frmnotif",true);
            PendingIntent pendingIntent = PendingIntent.getActivity(VectorApp.getInstance(), randomRequestCode(), intent, PendingIntent.FLAG_ONE_SHOT);
            mBuilder.setContentIntent(pendingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ArrayList<ImageItem> items = new ArrayList<>();

    int channelImportance = 4;

    /**
     * Height comes before width in the arguments. The axes scale separately, so 200x100 to height
     * 50 and width 100 gives 0.5 on both, while other targets distort the image.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int wantedHeight, int wantedWidth) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix m = new Matrix();
        m.postScale((float) wantedWidth / width, (float) wantedHeight / height);
        Bitmap ret = Bitmap.createBitmap(bitmap, 0, 0, width, height, m, false);
        return ret;
    }


    private Analytics(Context c) {

    }

}
