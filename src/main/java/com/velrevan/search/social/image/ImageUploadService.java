package com.velrevan.search.social.image;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.social.SocialSettings;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Sends a post's images in the background after the post screen has closed: the batch and its
 * comment that HomepageHelper.savePendingImageUpload kept go to AnalyticsTracker.uploadSocialImages,
 * then the kept batch is cleared and the service stops.
 */
public class ImageUploadService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            String batch = SharedPrefs.getStringOrDefault(this, "PENDING_IMAGE_UPLOAD", "");
            String comment = SharedPrefs.getStringOrDefault(this, "PENDING_IMAGE_UPLOAD_COMMENT", "");
            if (batch.trim().length() > 0) {
                ArrayList<SocialSettings> items = new Gson().fromJson(batch, new TypeToken<ArrayList<SocialSettings>>() {
                }.getType());
                // Every entry of a batch carries the same post id.
                String revId = new JSONArray(batch).optJSONObject(0).optString("revid", "");
                AnalyticsTracker.getInstance().uploadSocialImages(items, comment, revId);
                SharedPrefs.putString2(this, "PENDING_IMAGE_UPLOAD", "");
                SharedPrefs.putString2(this, "PENDING_IMAGE_UPLOAD_COMMENT", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
